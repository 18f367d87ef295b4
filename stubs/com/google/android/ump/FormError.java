// Stand-in for Google's consent platform (the ad service is not served here).
package com.google.android.ump;

public class FormError {
}
