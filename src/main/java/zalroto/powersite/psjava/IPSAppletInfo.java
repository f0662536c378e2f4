package zalroto.powersite.psjava;

import com.ms.com.IUnknown;

/*
 * COM interface
 * allows simple access to Applet listing and parm details
 */

public interface IPSAppletInfo extends IUnknown
{
    boolean  ClassExists(String name);
    /**
     * Three separate checks: whether the class exists, whether it is an applet, and whether a
     * class file is one.
     */
    boolean  ClassIsAnApplet(String name);
    boolean  ClassFileIsAnApplet(String name);

    String   GetAppletDescription(String name);
    String   GetParamString(int index, int paramID);
    int      GetParamCount();

    /**
     * GetParamCount and GetParamString take no name, so they report on the applet chosen here.
     */
    void ResetAppletInfo(String name);

 }
