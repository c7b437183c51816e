/*
 * Empty ViewModel with no state, giving the onboarding screen its ViewModel type.
 */
package app.hilt.fragment;

import androidx.lifecycle.ViewModel;

public final class OnboardingViewModel extends ViewModel {
}
