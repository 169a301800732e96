package gui;

import business.CViewpoint;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;

/**
 * Writes one use-case or scenario viewpoint to the database (Global.SaveViewpoint). The
 * constructor touches nothing in Global, because it runs while Global itself is being loaded.
 */
public class CSaveViewpoint {

  public CSaveViewpoint() {
  }

  /**
   * Save a viewpoint: the type decides which table set is updated.
   *
   * @param AViewpoint  A use case or scenario viewpoint that is already in the database.
   */
  public void save(CViewpoint AViewpoint) {
    if (Global.DEBUG)
      System.out.println("----> gui.CSaveViewpoint.save: " + AViewpoint.getType() + " " + AViewpoint.getId());
    if (AViewpoint.getType().equals(Global.TYPE_VP_USECASE))
      persistence.CViewpointUc.updateViewpointUc((CViewpointUc) AViewpoint);
    else
      persistence.CViewpointSc.updateViewpointSc((CViewpointSc) AViewpoint);
  }

}
