package cn.vellelor.edu.ui.activity;

import android.app.Activity;

/**
 * Base of the library's picker screens.
 */
public class BaseActivity extends Activity {
}
