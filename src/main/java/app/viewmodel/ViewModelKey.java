/*
 * Empty key type, so instances match only by identity; CREATION_KEY is one.
 */
package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelKey implements CreationExtras.Key {
}
