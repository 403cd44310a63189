// Stand-in for the obfuscator's reflection runtime. Its numbers are handles of hidden members; resolving them
// would decode them, so this stand-in resolves nothing: every call returns null and changes nothing.
package actv8.me.tvwalletsdk;

public final class Application$Application {

    private Application$Application() {
    }

    public static Object accessMember(Object target, int handle, Object value) { return null; }

    public static Object classForName(String name) { return null; }

    public static Object findClass(String name) { return null; }

    public static Object resolveClass(String name) { return null; }

    public static Object resolve(Object name) { return null; }

    public static Object getField(Object type, Object target, int handle) { return null; }

    public static Object getFieldValue(Object type, Object target, int handle) { return null; }

    public static Object getStaticField(Object type, int handle) { return null; }

    public static Object readMember(Object target, int handle) { return null; }

    public static Object setField(Object type, Object target, int handle, Object value) { return null; }

    public static Object invoke(Object target, int handle, Object[] args) { return null; }

    public static Object invokeMethod(Object target, int handle, Object[] args) { return null; }

    public static Object invokeMember(String name, int handle, Object[] args) { return null; }

    public static Object invokeStatic(String name, int handle, Object[] args) { return null; }

    public static Object invokeStaticByName(String name, int handle, Object[] args) { return null; }

    public static Object newInstance(Object type, int handle, Object[] args) { return null; }
}
