package com.torlanix;

import androidx.appcompat.app.AppCompatActivity;

/** The app's main screen; the shop pieces here only return to it. */
public class MainActivity extends AppCompatActivity {
}
