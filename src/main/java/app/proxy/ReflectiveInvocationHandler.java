/*
 * Dynamic proxy handler that forwards each call to a target object by resolving the method again
 * through reflection. It loads the method's declaring class by name through the target's class
 * loader, looks up a method declared there with the same name and parameter types, and invokes it
 * on the target, passing the proxy's arguments unchanged.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final Object target;

    public ReflectiveInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = this.target;
        ClassLoader loader = target.getClass().getClassLoader();
        String className = method.getDeclaringClass().getName();
        try {
            // Loading through the target's loader uses the same-named class as the target sees it,
            // which matters when the proxy interface and target come from different loaders.
            Class<?> targetClass = Class.forName(className, true, loader);
            Class<?>[] paramTypes = method.getParameterTypes();
            String methodName = method.getName();
            // getDeclaredMethod sees only methods declared directly on that class, not inherited
            // ones.
            Method m = targetClass.getDeclaredMethod(methodName, paramTypes);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception so proxy callers see the target's own exception, not the
            // reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures become an unchecked exception naming the method.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
