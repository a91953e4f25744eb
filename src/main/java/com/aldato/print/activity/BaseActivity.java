package com.aldato.print.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Each layout draws its own title bar.
 */
public class BaseActivity extends AppCompatActivity {
}
