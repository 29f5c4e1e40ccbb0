package ous.wifiaccess;

/**
 * Adds nothing: uses the dialog-based behaviour of WifiAccess unchanged.
 */
public class WifiAccess_Windows_man extends WifiAccess {
}
