/*
 * Handles the Cancel button of the delete-timer dialog built by DeleteTimeListener; pressing it
 * changes nothing, and the dialog simply closes.
 */
package com.telmemex.isuperplug.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener
{

  final DeleteTimeListener parent;

  CancelDeleteListener(DeleteTimeListener deleteTimeListener)
  {
    this.parent = deleteTimeListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {

  }

}
