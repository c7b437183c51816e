// Stand-in for Simple-Mobile-Tools Commons LicenseActivity (Simple-Commons is not served by the
// registry): the type of the activity a licence click is handled for; a plain AppCompatActivity.
package com.simplemobiletools.commons.activities;

import androidx.appcompat.app.AppCompatActivity;

public class LicenseActivity extends AppCompatActivity {
}
