package pia;

import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * die Klasse, die hier für ContextMenus relevant sein kann, implementiert dieses
 * Interface und liefert für den jeweiligen Typ ihre ContextMenus - damit kann
 * die Baum/Tabellen-Klasse andere nicht zuordenbare MouseEvents weiterleiten
 */
public interface ContextMenuProvider {
/**
  * Typ 'Baum'
  */
  public final static int TYPE_TREENODE = 1;
/**
  * hole die (möglichen) ContextMenus für den jeweiligen Typ
  * @param contextType
  * @param invoker die auslösende Komponente
  * @return evtl. existierende entsprechende ContextMenus
  */
  public Vector<JMenuItem> getContextMenus (int contextType,
                                            Object invoker);

 /**
 *
 * der aktuelle Verzeichnisname hat sich geändert
 */
  public void currentDirectoryNameChanged();

}
