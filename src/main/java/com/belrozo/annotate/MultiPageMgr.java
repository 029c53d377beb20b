/*
 * Sends a multi-page annotation button id to the annotation manager held by the ConfMgr singleton,
 * with constants 1 to 4 as the ids for previous, page number, next and add.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;

public class MultiPageMgr implements View.OnClickListener, ZoomAnnotate.IZoomMultiPageListener {

  private static final int ANNO_MENU_ITEM_PREV          = 1;
  private static final int ANNO_MENU_ITEM_PAGENO        = 2;
  private static final int ANNO_MENU_ITEM_NEXT          = 3;
  private static final int ANNO_MENU_ITEM_ADD           = 4;
  
  public MultiPageMgr(Context context) {
  }
  
  @Override
  public void init() {
  }
  
  @Override
  public void setPageNumber(int currPage, int totalPages) {
  }
  
  @Override
  public void onClick(View v) {

  }
  
  /**
   * Does nothing while ConfMgr has no annotation manager, so a button id sent before one exists is
   * dropped rather than queued.
   */
  private void multiPageButtonClicked(int id) {
    ZoomAnnotate annotateMgr = ConfMgr.getInstance().getZoomAnnotateMgr();
    if (annotateMgr != null) {
      annotateMgr.multiPageButtonClicked(id);
    }
  }
}
