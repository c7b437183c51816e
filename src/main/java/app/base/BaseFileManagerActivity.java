package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's one activity: the file-manager screens and dialogs cast their host to it.
 */
public abstract class BaseFileManagerActivity extends AppCompatActivity {
}
