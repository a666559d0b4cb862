/*
 * Button listener for the market-not-found dialog shown by openMapsInMarket; pressing it only
 * dismisses the dialog, and nothing else happens.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class MarketNotFoundListener implements DialogInterface.OnClickListener {
    final DealerMapController controller;

    MarketNotFoundListener(DealerMapController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
