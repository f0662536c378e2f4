// PSAppletInfoExample.java: does the part of the COM host that created PSAppletInfo and called it
// through its interfaces. Each command-line argument is asked about, and the answers are printed
// one per line.
//////////////////////////////////////////////////////////////////////

import com.ms.com.ComException;

import zalroto.powersite.psjava.IPSAppletInfo;
import zalroto.powersite.psjava.IPSBeanInfo;
import zalroto.powersite.psjava.IPSCabInfo;
import zalroto.powersite.psjava.IPSZipOrJarInfo;

/**
 * Sends each argument, by its suffix, to a printer that drives one PSAppletInfo through the
 * matching COM interface.
 */
class PSAppletInfoExample
{
	public static void main(String[] args)
	{
		// One object serves all arguments; each Reset call below replaces what the previous
		// argument loaded.
		PSAppletInfo psAppletInfo = new PSAppletInfo();
		for (int i = 0; i < args.length; i++)
		{
			try
			{
				// The suffix test is case-sensitive: "Demo.JAR" falls through to PrintClass, as
				// does any argument without these suffixes, and is asked about as a class name.
				if (args[i].endsWith(".zip") || args[i].endsWith(".jar"))
					PrintZip(psAppletInfo, args[i]);
				else if (args[i].endsWith(".cab"))
					PrintCab(psAppletInfo, args[i]);
				else if (args[i].endsWith(".class"))
					System.out.println("ClassFileIsAnApplet: " + psAppletInfo.ClassFileIsAnApplet(args[i]));
				else
					PrintClass(psAppletInfo, psAppletInfo, args[i]);
			}
			catch (ComException e)
			{
				// Lines already printed for this argument stay; the loop goes on with the next.
				System.out.println(args[i] + ": ComException");
			}
		}
	}
	static void PrintZip(IPSZipOrJarInfo zipOrJarInfo, String stringFileName)
	{
		// Element 0 is the out parameter that each NextFromZip call writes the next entry name
		// into.
		String[] pstringEntryName = new String[1];
		zipOrJarInfo.ResetZip(stringFileName);
		// ResetZip must come first; the loop stops when element 0 comes back null, since one more
		// call fails. A zip holding readme.txt and applets/Demo.class prints two lines.
		for (zipOrJarInfo.NextFromZip(pstringEntryName); pstringEntryName[0] != null; zipOrJarInfo.NextFromZip(pstringEntryName))
			System.out.println("entry: " + pstringEntryName[0]);
	}
	static void PrintCab(IPSCabInfo cabInfo, String stringFileName)
	{
		String[] pstringEntryName = new String[1];
		cabInfo.ResetCab(stringFileName);
		// Cab names come as stored, with backslashes, such as applets\Demo.class.
		for (cabInfo.NextFromCab(pstringEntryName); pstringEntryName[0] != null; cabInfo.NextFromCab(pstringEntryName))
			System.out.println("entry: " + pstringEntryName[0]);
	}
	static void PrintClass(IPSAppletInfo appletInfo, IPSBeanInfo beanInfo, String stringClassName)
	{
		System.out.println("ClassExists: " + appletInfo.ClassExists(stringClassName));
		boolean bIsAnApplet = appletInfo.ClassIsAnApplet(stringClassName);
		System.out.println("ClassIsAnApplet: " + bIsAnApplet);
		if (bIsAnApplet)
		{
			System.out.println("applet description: " + appletInfo.GetAppletDescription(stringClassName));
			// Loads the table that GetParamCount and GetParamString read; columns 0, 1 and 2 hold
			// name, type and description, e.g. "speed, int, frames a second".
			appletInfo.ResetAppletInfo(stringClassName);
			for (int i = 0; i < appletInfo.GetParamCount(); i++)
				System.out.println("parameter: " + appletInfo.GetParamString(i, 0) + ", " + appletInfo.GetParamString(i, 1)
					+ ", " + appletInfo.GetParamString(i, 2));
		}
		boolean bIsABean = beanInfo.ClassIsABean(stringClassName);
		System.out.println("ClassIsABean: " + bIsABean);
		// Needed: the bean queries below fail unless ResetBeanInfo has succeeded.
		if (!bIsABean)
			return;
		System.out.println("bean description: " + beanInfo.GetBeanDescription(stringClassName));
		beanInfo.ResetBeanInfo(stringClassName);
		boolean[] pbIsBound = new boolean[1];
		boolean[] pbIsConstrained = new boolean[1];
		for (int i = 0; i < beanInfo.GetPropertyCount(); i++)
		{
			beanInfo.GetPropFlags(i, pbIsBound, pbIsConstrained);
			// A missing read or write method or type prints as "null", as string concatenation
			// renders a null String that way.
			System.out.println("property: " + beanInfo.GetPropertyName(i) + ", " + beanInfo.GetPropertyTypeName(i)
				+ ", " + beanInfo.GetPropertyReadMethodName(i) + ", " + beanInfo.GetPropertyWriteMethodName(i)
				+ ", " + beanInfo.GetPropertyDescription(i) + ", bound " + pbIsBound[0] + ", constrained " + pbIsConstrained[0]);
		}
		for (int i = 0; i < beanInfo.GetEventCount(); i++)
			System.out.println("event: " + beanInfo.GetEventName(i) + ", " + beanInfo.GetEventDescription(i));
		for (int i = 0; i < beanInfo.GetMethodCount(); i++)
			System.out.println("method: " + beanInfo.GetMethodName(i) + ", " + beanInfo.GetMethodString(i)
				+ ", " + beanInfo.GetMethodDescription(i));
	}
}
