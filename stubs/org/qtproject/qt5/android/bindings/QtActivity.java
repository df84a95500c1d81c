// Stand-in for Qt for Android's QtActivity, which hosts the Qt part of the app and which
// no package registry serves: a bare Activity, so that AgreementActivity can start it.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/**
 * Empty body, unlike Qt's QtActivity, which loads the Qt libraries.
 */
public class QtActivity extends Activity
{
}
