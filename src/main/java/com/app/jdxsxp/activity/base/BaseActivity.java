package com.app.jdxsxp.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's BaseActivity screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
