/*
 * An entry point object with eleven mutable ComponentFactory slots; none is set here, so each
 * stays null until code outside this class assigns it.
 */
package app.viewmodel2;

import app.viewmodel.ViewModelEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelFactoryHolder
        implements ViewModelEntryPoint, GeneratedComponent {

    public ComponentFactory dashboardFactory;
    public ComponentFactory scanFactory;
    public ComponentFactory junkFactory;
    public ComponentFactory duplicateFactory;
    public ComponentFactory fileManagerFactory;
    public ComponentFactory sensorFactory;
    public ComponentFactory batteryFactory;
    public ComponentFactory appsFactory;
    public ComponentFactory permissionFactory;
    public ComponentFactory aboutFactory;
    public ComponentFactory mainFactory;
}
