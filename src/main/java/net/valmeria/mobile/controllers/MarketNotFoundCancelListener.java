/*
 * Button listener for the market-not-found dialog raised from DealerMapController's dialog click
 * handler; pressing it just dismisses that dialog.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class MarketNotFoundCancelListener implements DialogInterface.OnClickListener {
    final DealerMapController controller;

    MarketNotFoundCancelListener(DealerMapController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
