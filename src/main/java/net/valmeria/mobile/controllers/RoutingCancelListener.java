/*
 * Cancel button listener for the maps-app dialog from checkMapsApp; it only dismisses the dialog,
 * so neither routing nor the market page follows.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class RoutingCancelListener implements DialogInterface.OnClickListener {
    final DealerMapController controller;

    RoutingCancelListener(DealerMapController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
