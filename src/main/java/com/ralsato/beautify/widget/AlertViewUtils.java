/*
 * Helpers around AlertView that accept null. dismissIfShowing dismisses only a view that is
 * showing and returns true only when it did. toggleVisibility shows or dismisses and returns true
 * for any non-null view. showAlert just shows.
 */
package com.ralsato.beautify.widget;

public class AlertViewUtils {

    public static boolean dismissIfShowing(AlertView alertView) {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return true;
        }
        return false;

    }

    public static boolean toggleVisibility(AlertView alertView) {
        if (alertView != null) {
            if (alertView.isShowing()) {
                alertView.dismiss();
            } else {
                alertView.show();
            }
            return true;
        }
        return false;
    }

    public static void showAlert(AlertView alertView) {
        if (alertView != null) {
            alertView.show();
        }
    }



}
