// Stand-in for the runtime-permissions library: what to do once the user has answered.
package hdl.com.lib.runtimepermissions;

public abstract class PermissionsResultAction {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** Called once for each permission the user refused. */
    public abstract void onDenied(String permission);
}
