/*
 * Button listener for the routing info dialog shown by DealerMapController's navigate button; a
 * click only dismisses that dialog.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class InfoDismissListener implements DialogInterface.OnClickListener {
    final DealerMapController controller;

    InfoDismissListener(DealerMapController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
