/*
 * Stateless ViewModel giving the permission onboarding screen its ViewModel type.
 */
package app.permission.ui;

import androidx.lifecycle.ViewModel;

public final class PermissionOnboardingViewModel extends ViewModel {}
