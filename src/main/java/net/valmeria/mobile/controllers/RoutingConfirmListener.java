/*
 * Confirm button listener for the maps-app dialog from checkMapsApp: it dismisses the dialog, then
 * sends the user to the maps app's market page through openMapsInMarket.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class RoutingConfirmListener implements DialogInterface.OnClickListener {
    final DealerMapController controller;

    RoutingConfirmListener(DealerMapController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        controller.openMapsInMarket();
    }
}
