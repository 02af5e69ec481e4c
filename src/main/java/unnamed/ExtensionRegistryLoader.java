/*
 * Looks up the full protobuf ExtensionRegistry class by reflection once, when this class loads. If
 * the class is found, its static getEmptyRegistry is used; otherwise the lite library's empty
 * registry is used.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * 加载 protobuf 扩展注册表
 *
 */
public final class ExtensionRegistryLoader {

    /**
     * Null when the class is absent; it is set during static initialisation.
     */
    public static final Class<?> registryClass = loadRegistryClass();

    public static ExtensionRegistryLite getDefaultRegistry() {
        ExtensionRegistryLite registry = invokeRegistryStatic("getEmptyRegistry");
        return registry != null ? registry : ExtensionRegistryLite.getEmptyRegistry();
    }

    public static final ExtensionRegistryLite invokeRegistryStatic(String methodName) {
        if (registryClass == null) {
            return null;
        } else {
            try {
                // A missing method, a failed call or a wrong return type all give null.
                return (ExtensionRegistryLite) registryClass.getDeclaredMethod(methodName).invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static Class<?> loadRegistryClass() {
        try {
            return Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
