/*
 * Declares a COM interface, extending IUnknown, for querying a class by name and reading its
 * methods, properties and events through a count and index-based getters for each group.
 */
package zalroto.powersite.psjava;

import com.ms.com.IUnknown;

/*
 * COM interface
 * allows simple access to Bean member listing and details
 */

public interface IPSBeanInfo extends IUnknown
{
    boolean  ClassIsABean(String name);
    void ResetBeanInfo(String name);

    String   GetBeanDescription(String name);

    // method details
    String   GetMethodName(int index);
    String   GetMethodDescription(int index);
    String   GetMethodString(int index);
    int      GetMethodCount();

    // properties
    String   GetPropertyName(int index);
    String   GetPropertyReadMethodName(int index);
    String   GetPropertyWriteMethodName(int index);
    String   GetPropertyDescription(int index);
    String   GetPropertyTypeName(int index);
    /**
     * Unlike the other getters it returns void and takes two boolean arrays, the usual Java way to
     * let a call pass values back to its caller.
     */
    void     GetPropFlags(int index, boolean[] pbHidden, boolean[] pbBind);
    int      GetPropertyCount();

    // events
    String   GetEventName(int index);
    String   GetEventDescription(int index);
    int      GetEventCount();
}
