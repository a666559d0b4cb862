/*
 * Starts a document download for a tapped view whose String tag names the document. It also
 * records that document's extension and a local name on the activity.
 */
package net.valmeria.mobile.activities;

import android.view.View;

class DealerTagClickListener
  implements View.OnClickListener
{
  final DealerDetailActivity activity;

  DealerTagClickListener(DealerDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The text after the last dot, lowercased, becomes the extension: the tag guide.PDF gives pdf.
    // With no dot, lastIndexOf returns -1, so the whole tag is used. The document name is the
    // fixed prefix plus that extension.
    int dotIndex = ((String)view.getTag()).lastIndexOf(".");
    this.activity.fileExtension = ((String)view.getTag()).substring(dotIndex + 1).toLowerCase();
    this.activity.documentName = "c1e267787f012ed852c6c2ed907d549e.".concat(this.activity.fileExtension);
    String tag = (String)view.getTag();
    this.activity.downloadDocument(tag);
  }
}
