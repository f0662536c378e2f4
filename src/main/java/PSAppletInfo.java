/*
 * Answers a host's queries about Java classes, applets, beans and archive contents, and reports
 * failures as ComFailException. Applet queries load a class by name, or define one from a class
 * file's bytes through MyClassLoader, then walk its superclasses looking for java.applet.Applet.
 * Bean queries are stateful: ResetBeanInfo picks a class and stores its BeanInfo, and the
 * property, event and method getters then index into that stored info. Zip and cab listings work
 * as cursors: each Reset call opens a file and an entry enumeration, and each Next call hands back
 * one entry name through slot 0 of an array until the entries run out.
 */
import com.ms.com.ComException;
import com.ms.com.ComFailException;
import com.ms.util.cab.CabDecoder;

import java.applet.Applet;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import zalroto.powersite.psjava.IPSAppletInfo;
import zalroto.powersite.psjava.IPSBeanInfo;
import zalroto.powersite.psjava.IPSCabInfo;
import zalroto.powersite.psjava.IPSZipOrJarInfo;

/**
 * Answers queries about applets, beans and zip, jar or cab entries. Bean queries read the state
 * set by ResetBeanInfo, zip queries the state set by ResetZip, and cab queries that of ResetCab.
 */
class PSAppletInfo implements IPSAppletInfo, IPSBeanInfo, IPSZipOrJarInfo, IPSCabInfo
{
	/**
	 * Rows from the applet's getParameterInfo, set by ResetAppletInfo. Null until then, and after
	 * a reset that fails or is given a null name. GetParamString reads columns 0 to 2 of each row.
	 */
	String[][] m_paramInfo;

	/**
	 * Name of the class whose BeanInfo is loaded in the fields below. ResetBeanInfo does no work
	 * when it is called again with this same String object.
	 */
	protected String        m_stringClassForCurrentBeanInfo;
    /**
     * The BeanInfo that every property, event and method getter reads. Those getters throw
     * ComFailException while it is null.
     */
    protected BeanInfo      m_currentBeanInfo;
    protected BeanInfo      m_firstBeanInfo;
    protected BeanInfo[]    m_additionalBeanInfo;
    protected BeanDescriptor m_currentBeanDescriptor;

    /**
     * Archive for the current zip listing. NextFromZip closes it and sets it to null once the
     * entries run out, so later Next calls fail until ResetZip.
     */
    protected ZipFile       m_ZipFile;
    protected Enumeration   m_ZipFileEntries;
    
    /**
     * Decoder for the current cab listing. Null before ResetCab and after NextFromCab reaches the
     * end.
     */
    protected CabDecoder    m_CabDecoder;
    protected Enumeration   m_CabEntries;


	// information about parameters
	public int GetParamCount() throws ComException
	{
		// Before ResetAppletInfo, or for an applet whose getParameterInfo gave null, the count is
		// 0.
		if (m_paramInfo == null)
			return 0;
		return(m_paramInfo.length);
	}
	public String GetParamString(int nParamNum, int nStringNum) throws ComException
	{
		if (m_paramInfo == null)
			throw new ComFailException();
		// Row bounds come from GetParamCount. For an applet with 3 rows, an index of 3 fails here
		// rather than as an array error.
		if (nParamNum >= GetParamCount())
			throw new ComFailException();
		// Only columns 0, 1 and 2 are read, so an index of 3 or more is refused.
		if (nStringNum > 2)
			throw new ComFailException();
		return (m_paramInfo[nParamNum][nStringNum]);
	}
	public void ResetAppletInfo(String stringClassName) throws ComException
	{
		// Cleared first, so a failed or null-name reset leaves no parameters from the previous
		// applet.
		m_paramInfo = null;
		if (stringClassName == null)
			return;
		// GetApplet creates an instance, so the applet's constructor runs just to read its
		// parameter info.
		Applet thisApplet = GetApplet(stringClassName);
		if (thisApplet == null) // class not found, not an applet, or not instantiable
			throw new ComFailException();
			
		m_paramInfo = thisApplet.getParameterInfo();
	}


	// information about whether a class is an applet
	public boolean ClassFileIsAnApplet(String stringClassFileName) throws ComException
	{
		// A fresh loader on each call lets it define a class whose name an earlier call already
		// defined.
		MyClassLoader myClassLoader = new MyClassLoader();
        // The stream is closed on leaving the try, whether the file was read or not.
        try (FileInputStream stream = new FileInputStream(stringClassFileName))
        {
			if (stream == null)
				return(false);
            // Starts at 1024 bytes and grows by 1024 whenever it fills. For a 2500-byte file it
            // grows at 1024 to 2048 and at 2048 to 3072, and i ends at 2500, the length passed on.
            byte[] buf = new byte[1024];
            BufferedInputStream in = new BufferedInputStream(stream, buf.length);
            int c, i = 0;
            for (c = in.read(); c != -1; c = in.read())
            {
                buf[i++] = (byte)c;
                // Growing as soon as the buffer is full keeps one free slot, so the next buf[i++]
                // stays inside the array.
                if (i >= buf.length)
                {
                    byte[] tmp = new byte[i + 1024];
                    System.arraycopy(buf, 0, tmp, 0, i);
                    buf = tmp;
                }
            }
			// Only the first i bytes are defined. Passing null makes the class name come from the
			// bytes themselves.
			Class thisClass = myClassLoader.defineClass(buf, 0, i, 0);
			return(ThisClassIsAnApplet(thisClass));
		}
		catch (IOException e)
		{
			// A missing or unreadable file counts as not an applet rather than as a failure.
			return(false);
		}
	}
	public boolean ClassExists(String stringClassName) throws ComException
	{
		try
		{
			// Class.forName also initializes the class, so its static initializers run here.
			Class.forName(stringClassName);
			return (true);
		}
		catch (ClassNotFoundException e)
		{
			return (false);
		}
	}
	public boolean ClassIsAnApplet(String stringClassName) throws ComException
	{
		Class thisClass;
		try
		{
			thisClass = Class.forName(stringClassName);
			return (ThisClassIsAnApplet(thisClass));
		}
		catch (ClassNotFoundException e)
		{
			return (false);
		}
	}
	/**
	 * The walk starts at the superclass, so java.applet.Applet itself gives false while a subclass
	 * at any depth gives true. For a class extending javax.swing.JApplet, the loop passes JApplet
	 * and stops at Applet.
	 */
	protected boolean ThisClassIsAnApplet(Class thisClass)
	{
		if (thisClass == null)
			return(false);
		Class curClass = thisClass;
		String name = "";

		// we work our way up the class hierarchy, until we either reach Applet, or
		// until there are no ancestors.

		while (! name.equals("java.applet.Applet")) {
			curClass = curClass.getSuperclass();
			// Going past Object, or starting from an interface, gives a null superclass and ends
			// the search with false.
			if (curClass == null)
				return(false);
			name = curClass.getName();
		}
		return(true);
	}
	/**
	 * Returns a new instance, or null after logging why: the class is not found, is not an applet,
	 * or cannot be instantiated through its no-argument constructor.
	 */
	public Applet GetApplet(String stringClassName)
	{
		Applet thisApplet;
		try
		{
			Class thisClass = Class.forName(stringClassName);
			if (!ThisClassIsAnApplet(thisClass))
			{
				Logger.logMessage(stringClassName + " is not an applet");
				return (null);
			}
			Object objectApplet = null;
			try
			{
				// Runs the class's no-argument constructor. Exceptions thrown inside that
				// constructor are not among those caught below.
				objectApplet = thisClass.newInstance();
			}
			catch (InstantiationException e)
			{
				Logger.logMessage(stringClassName + " InstantiationException");
				return (null);
			}
			catch (IllegalAccessException e)
			{
				Logger.logMessage(stringClassName + " IllegalAccessException");
				return (null);
			}
			if (objectApplet == null || !(objectApplet instanceof Applet))
			{
				Logger.logMessage(stringClassName + " could not be instantiated");
				return (null);
			}
			thisApplet = (Applet) objectApplet;
		}
		catch (ClassNotFoundException e)
		{
			Logger.logMessage("Couldn't find " + stringClassName + " class.");
			return (null);
		}
		return (thisApplet);
	}
	public String GetAppletDescription(String stringClassName) throws ComException
	{
		Applet thisApplet = GetApplet(stringClassName);
		if (thisApplet == null)
			return(null);
		// getAppletInfo may itself give null, so null here means either no applet or no info.
		return(thisApplet.getAppletInfo());
	}
    
    
    // information about whether a class is a Java bean
	public boolean ClassIsABean(String stringClassName) throws ComException
	{
		// Because GetBeanInfo falls back to introspection, a plain class with no BeanInfo class
		// still counts. False comes only when the class is missing or introspection throws.
		BeanInfo beanInfo = GetBeanInfo(stringClassName);
		if (beanInfo == null)
			return(false);
        return(true);
	}
    public String GetBeanDescription(String stringClassName) throws ComException
	{
		BeanInfo beanInfo = GetBeanInfo(stringClassName);
		if (beanInfo == null) {
			Logger.logMessage(stringClassName + " is not a bean");
			return(null);
		}
		BeanDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
		if (beanDescriptor == null) {
			Logger.logMessage(stringClassName + " has no bean descriptor");
			return(null);
		}
		// Where no short description was set, FeatureDescriptor falls back to the display name.
		return(beanDescriptor.getShortDescription());
	}

    // information about classes in non-beans that appear to be beans
    public void ResetBeanInfo(String stringClassName) throws ComException
	{
		// A repeated call with the same String object returns at once and keeps the stored
		// BeanInfo.
		if (m_stringClassForCurrentBeanInfo == stringClassName)
			return;
		// Cleared before loading, so a failure below leaves no info from the previous class and
		// the getters then fail.
		m_firstBeanInfo        = null;
        m_currentBeanInfo      = null;
        m_additionalBeanInfo   = null;
        m_currentBeanDescriptor= null;
        m_stringClassForCurrentBeanInfo
        					   = null;
        
        m_firstBeanInfo = GetBeanInfo(stringClassName);
        if (m_firstBeanInfo == null)
            throw new ComFailException();
        m_additionalBeanInfo
            = m_firstBeanInfo.getAdditionalBeanInfo();
            
        // The getters read m_currentBeanInfo, which starts at the class's own info.
        m_currentBeanInfo       = m_firstBeanInfo;
        m_currentBeanDescriptor = m_currentBeanInfo.getBeanDescriptor();
		m_stringClassForCurrentBeanInfo = stringClassName;
        if (m_currentBeanInfo == null)
            throw new ComFailException();
    }
    
	/**
	 * Tries an explicit BeanInfo class first, then Introspector. For a class Foo it uses
	 * FooBeanInfo if that exists and is a BeanInfo, and otherwise introspects Foo.
	 */
	protected BeanInfo GetBeanInfo(String stringClassName)
	{
		BeanInfo beanInfo = null;

		// we first try to find a <stringClassName>BeanInfo class in the
		// hope that an actual BeanInfo class will be there to help us.
		// If that succeeds, then we are all set.

		String stringBeanName = stringClassName+"BeanInfo";
        try
        {
			Class classBeanInfo = Class.forName(stringBeanName);
			if (classBeanInfo == null)
				return(null);
			Object objectBeanInfo = null;
			try
			{
				objectBeanInfo = classBeanInfo.newInstance();
				// A FooBeanInfo that is not a BeanInfo, or cannot be created, falls through to
				// introspection instead of failing.
				if (objectBeanInfo != null && objectBeanInfo instanceof BeanInfo)
				{
					beanInfo = (BeanInfo) objectBeanInfo;
					return(beanInfo);
				}
			}
			catch (InstantiationException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
		}
		catch (ClassNotFoundException e)
		{
		}

		// if that fails, we use Introspector.getBeanInfo to do the introspection
		// on the class we are given. To do this, we will have to turn the name
		// into a class, instead of leaving it as a string.

		Class classBean = null;
		try 
		{
		classBean = Class.forName(stringClassName);
		}
    	catch (ClassNotFoundException e)
		{
			return (null);
		}

        try
        {
			// Introspector signals failure with IntrospectionException. Any exception here yields
			// null.
			beanInfo = Introspector.getBeanInfo(classBean);
		}
		catch (Exception ex)
		{
			return(null);
		}
		return(beanInfo);
	}

	public int GetPropertyCount() throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor[] propertyDescriptors =
			m_currentBeanInfo.getPropertyDescriptors();
		if (propertyDescriptors == null)
			return 0;
		return(propertyDescriptors.length);
	}
	public String GetPropertyTypeName(int nPropNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		// An indexed property with only indexed accessors has no plain type.
		if (propertyDescriptor.getPropertyType() == null)
			return(null);
		return(propertyDescriptor.getPropertyType().getName());
	}
	/**
	 * Results go out through slot 0 of each array, so both arrays need a length of at least 1.
	 */
	public void GetPropFlags(int nPropNumber, boolean[] pbIsBound, boolean[] pbIsConstrained) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		pbIsBound[0] = propertyDescriptor.isBound();
		pbIsConstrained[0] = propertyDescriptor.isConstrained();
	}
	public String GetPropertyName(int nPropNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		return(propertyDescriptor.getName());
	}
	public String GetPropertyDescription(int nPropNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		return(propertyDescriptor.getShortDescription());
	}
	public String GetPropertyReadMethodName(int nPropNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		// A write-only property has no read method and gives null rather than a failure.
		Method readMethod = propertyDescriptor.getReadMethod();
		if (readMethod == null)
			return(null);
		return(readMethod.getName());
	}
	public String GetPropertyWriteMethodName(int nPropNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		PropertyDescriptor propertyDescriptor =
			m_currentBeanInfo.getPropertyDescriptors()[nPropNumber];
		if (propertyDescriptor == null)
			throw new ComFailException();
		// A read-only property has no write method and gives null.
		Method writeMethod = propertyDescriptor.getWriteMethod();
		if (writeMethod == null)
			return(null);
		return(writeMethod.getName());
	}
	public int GetEventCount() throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		EventSetDescriptor[] eventSetDescriptors =
			m_currentBeanInfo.getEventSetDescriptors();
		if (eventSetDescriptors == null)
			return 0;
		return(eventSetDescriptors.length);
	}
	public String GetEventName(int nEventNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		EventSetDescriptor eventSetDescriptor =
			m_currentBeanInfo.getEventSetDescriptors()[nEventNumber];
		if (eventSetDescriptor == null)
			throw new ComFailException();
		return(eventSetDescriptor.getName());
	}
	public String GetEventDescription(int nEventNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		EventSetDescriptor eventSetDescriptor =
			m_currentBeanInfo.getEventSetDescriptors()[nEventNumber];
		if (eventSetDescriptor == null)
			throw new ComFailException();
		return(eventSetDescriptor.getShortDescription());
	}
	public int GetMethodCount() throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		MethodDescriptor[] methodDescriptors =
			m_currentBeanInfo.getMethodDescriptors();
		if (methodDescriptors == null)
			return 0;
		return(methodDescriptors.length);
	}
	public String GetMethodName(int nMethodNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		MethodDescriptor methodDescriptor =
			m_currentBeanInfo.getMethodDescriptors()[nMethodNumber];
		if (methodDescriptor == null)
			throw new ComFailException();
		return(methodDescriptor.getName());
	}
	public String GetMethodString(int nMethodNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		MethodDescriptor methodDescriptor =
			m_currentBeanInfo.getMethodDescriptors()[nMethodNumber];
		if (methodDescriptor == null)
			throw new ComFailException();
		// The full signature from Method.toString, such as public void Foo.setSize(int,int).
		return(methodDescriptor.getMethod().toString());
	}
	public String GetMethodDescription(int nMethodNumber) throws ComException
	{
		if (m_currentBeanInfo == null)
			throw new ComFailException();
		MethodDescriptor methodDescriptor =
			m_currentBeanInfo.getMethodDescriptors()[nMethodNumber];
		if (methodDescriptor == null)
			throw new ComFailException();
		return(methodDescriptor.getShortDescription());
	}
    
    
    // information about classes in zip or jar files
	public void ResetZip(String stringFileName) throws ComException
	{
		try
		{
			// A listing that did not reach its end still holds its file; it ends here.
			if (m_ZipFile != null)
			{
				m_ZipFile.close();
				m_ZipFile = null;
			}
			// A missing file or a non-zip file raises an IOException (ZipException is one) and is
			// reported as ComFailException.
			m_ZipFile = new ZipFile(stringFileName);
		}
		catch (IOException e)
		{
			throw new ComFailException();
		}
		if (m_ZipFile == null)
			throw new ComFailException();
		// The enumeration belongs to m_ZipFile and is read only while that file stays open.
		m_ZipFileEntries = m_ZipFile.entries();
	}
	public void NextFromZip(String[] pstringClassName) throws ComException
	{
		if (m_ZipFile == null)
			throw new ComFailException();
		try
		{
			// Names are archive paths such as a/b/C.class, not class names. Directory entries are
			// returned too, as names ending in '/'.
			ZipEntry nextEntry = (ZipEntry)m_ZipFileEntries.nextElement();
			pstringClassName[0] = nextEntry.getName();
		}
		catch (NoSuchElementException e)
		{
			// At the end of the entries: close the file, report null, and leave m_ZipFile null so
			// further calls throw until ResetZip.
			try
            {       
                m_ZipFile.close();
            }
            catch (IOException eClose)
            {
            }
			m_ZipFile  = null;
			pstringClassName[0] = null;
		}
	}
	
	// information about classes in cab files
	public void ResetCab(String stringFileName) throws ComException
	{
		// A file that cannot be opened or read as a cab is reported as ComFailException.
		try (FileInputStream stream = new FileInputStream(stringFileName))
		{
			m_CabDecoder = new CabDecoder(stream);
		}
		catch (IOException e)
		{
			throw new ComFailException();
		}
		// This enumeration is the cursor that NextFromCab advances.
		m_CabEntries = m_CabDecoder.entries();
	}
	/**
	 * Puts the next entry name in slot 0. At the end it drops the decoder and sets the slot to
	 * null, and later calls fail until ResetCab.
	 */
	public void NextFromCab(String[] pstringClassName) throws ComException
	{
		if (m_CabDecoder == null)
			throw new ComFailException();
		try
		{
			// Each element is cast to String, the entry name handed back in slot 0.
			pstringClassName[0] = (String)m_CabEntries.nextElement();
		}
		catch (NoSuchElementException e)
		{
			m_CabDecoder = null;
			pstringClassName[0] = null;
		}
	}
	


}
