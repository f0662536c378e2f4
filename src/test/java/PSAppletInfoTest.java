/*
 * Checks PSAppletInfo's answers about the fixture classes and archives by calling its COM methods
 * directly. Each query family needs a Reset call first: ResetAppletInfo for parameters,
 * ResetBeanInfo for properties, events and methods, and ResetZip or ResetCab for entry walks.
 * Several tests check that a failed or absent Reset makes later queries throw ComFailException.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ms.com.ComFailException;
import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// Asks PSAppletInfo through its COM interfaces, as the host does, about the fixture classes and
// archives.
class PSAppletInfoTest
{
	/**
	 * JUnit Jupiter makes a new instance per test method by default, so each test starts on an
	 * object no earlier Reset has touched.
	 */
	PSAppletInfo m_psAppletInfo = new PSAppletInfo();

	@Test
	void classExists()
	{
		assertTrue(m_psAppletInfo.ClassExists("FixtureApplet"));
		assertFalse(m_psAppletInfo.ClassExists("NoSuchFixture"));
	}

	@Test
	void classIsAnApplet()
	{
		assertTrue(m_psAppletInfo.ClassIsAnApplet("FixtureApplet"));
		assertFalse(m_psAppletInfo.ClassIsAnApplet("FixtureBean"));
	}

	@Test
	void classFileIsAnApplet() throws Exception
	{
		File fileClass = new File(FixtureApplet.class.getResource("FixtureApplet.class").toURI());
		// The class file is closed again before the answer comes back.
		UnixOperatingSystemMXBean osBean = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
		// The before and after counts match only if nothing else in the process opens or closes a
		// file meanwhile.
		long nOpenFiles = osBean.getOpenFileDescriptorCount();
		assertTrue(m_psAppletInfo.ClassFileIsAnApplet(fileClass.getPath()));
		assertEquals(nOpenFiles, osBean.getOpenFileDescriptorCount());
		// A missing class file gives false, not an exception.
		assertFalse(m_psAppletInfo.ClassFileIsAnApplet("NoSuchFixture.class"));
	}

	@Test
	void getAppletDescription()
	{
		assertEquals("Fixture applet", m_psAppletInfo.GetAppletDescription("FixtureApplet"));
	}

	@Test
	void appletParameters()
	{
		m_psAppletInfo.ResetAppletInfo("FixtureApplet");
		assertEquals(2, m_psAppletInfo.GetParamCount());
		// Indices are row then column: row 1 is caption, column 0 its name.
		assertEquals("caption", m_psAppletInfo.GetParamString(1, 0));
		assertEquals("int", m_psAppletInfo.GetParamString(0, 1));
		assertEquals("frames a second", m_psAppletInfo.GetParamString(0, 2));
		// Row 2 is past the two rows, column 3 past the three columns; both throw rather than
		// return null.
		assertThrows(ComFailException.class, () -> m_psAppletInfo.GetParamString(2, 0));
		assertThrows(ComFailException.class, () -> m_psAppletInfo.GetParamString(0, 3));
	}

	@Test
	void resetAppletInfoOnANonAppletFails()
	{
		m_psAppletInfo.ResetAppletInfo("FixtureApplet");
		assertThrows(ComFailException.class, () -> m_psAppletInfo.ResetAppletInfo("FixtureBean"));
		// The failed reset also drops FixtureApplet's table: 0, not the 2 loaded first.
		assertEquals(0, m_psAppletInfo.GetParamCount());
	}

	@Test
	void classIsABeanAndItsDescription()
	{
		assertTrue(m_psAppletInfo.ClassIsABean("FixtureBean"));
		assertFalse(m_psAppletInfo.ClassIsABean("NoSuchFixture"));
		assertEquals("Described by its BeanInfo", m_psAppletInfo.GetBeanDescription("FixtureInfoBean"));
		// The BeanInfo class lists no properties, where introspection would find one.
		m_psAppletInfo.ResetBeanInfo("FixtureInfoBean");
		assertEquals(0, m_psAppletInfo.GetPropertyCount());
	}

	@Test
	void beanProperties()
	{
		m_psAppletInfo.ResetBeanInfo("FixtureBean");
		List<String> listNames = new ArrayList<String>();
		for (int i = 0; i < m_psAppletInfo.GetPropertyCount(); i++)
			listNames.add(m_psAppletInfo.GetPropertyName(i));
		// Alphabetical: class from Object.getClass, item from the indexed getItem(int), secret
		// from the lone setter, title from the getter and setter pair.
		assertEquals(List.of("class", "item", "secret", "title"), listNames);

		int nTitle = listNames.indexOf("title");
		assertEquals("java.lang.String", m_psAppletInfo.GetPropertyTypeName(nTitle));
		assertEquals("getTitle", m_psAppletInfo.GetPropertyReadMethodName(nTitle));
		assertEquals("setTitle", m_psAppletInfo.GetPropertyWriteMethodName(nTitle));
		boolean[] pbIsBound = new boolean[1];
		boolean[] pbIsConstrained = new boolean[1];
		m_psAppletInfo.GetPropFlags(nTitle, pbIsBound, pbIsConstrained);
		// Bound because FixtureBean has addPropertyChangeListener and
		// removePropertyChangeListener; not constrained, as it has no vetoable listener methods.
		assertTrue(pbIsBound[0]);
		assertFalse(pbIsConstrained[0]);

		// What a property lacks gives null.
		assertNull(m_psAppletInfo.GetPropertyWriteMethodName(listNames.indexOf("class")));
		assertNull(m_psAppletInfo.GetPropertyReadMethodName(listNames.indexOf("secret")));
		// item is indexed only, so it has no plain property type.
		assertNull(m_psAppletInfo.GetPropertyTypeName(listNames.indexOf("item")));
	}

	@Test
	void beanEvents()
	{
		m_psAppletInfo.ResetBeanInfo("FixtureBean");
		// The one event set comes from the add and remove PropertyChangeListener pair.
		assertEquals(1, m_psAppletInfo.GetEventCount());
		assertEquals("propertyChange", m_psAppletInfo.GetEventName(0));
	}

	@Test
	void beanMethods()
	{
		m_psAppletInfo.ResetBeanInfo("FixtureBean");
		List<String> listStrings = new ArrayList<String>();
		for (int i = 0; i < m_psAppletInfo.GetMethodCount(); i++)
			listStrings.add(m_psAppletInfo.GetMethodName(i) + " " + m_psAppletInfo.GetMethodString(i));
		// GetMethodString gives Method.toString's form; contains leaves the other methods and
		// their order unchecked.
		assertTrue(listStrings.contains("setTitle public void FixtureBean.setTitle(java.lang.String)"));
	}

	@Test
	void beanQueriesNeedASuccessfulResetBeanInfo()
	{
		assertThrows(ComFailException.class, () -> m_psAppletInfo.GetPropertyCount());
		m_psAppletInfo.ResetBeanInfo("FixtureBean");
		assertThrows(ComFailException.class, () -> m_psAppletInfo.ResetBeanInfo("NoSuchFixture"));
		// The failed reset discards the FixtureBean info loaded before it, so queries fail instead
		// of answering for that bean.
		assertThrows(ComFailException.class, () -> m_psAppletInfo.GetMethodCount());
	}

	@Test
	void zipEntries() throws Exception
	{
		m_psAppletInfo.ResetZip(ResourcePath("fixture.zip"));
		String[] pstringEntryName = new String[1];
		m_psAppletInfo.NextFromZip(pstringEntryName);
		assertEquals("readme.txt", pstringEntryName[0]);
		m_psAppletInfo.NextFromZip(pstringEntryName);
		// Zip names use forward slashes; the cab fixture stores backslashes.
		assertEquals("applets/Demo.class", pstringEntryName[0]);
		m_psAppletInfo.NextFromZip(pstringEntryName);
		assertNull(pstringEntryName[0]);
		// A call after the null end fails instead of repeating null.
		assertThrows(ComFailException.class, () -> m_psAppletInfo.NextFromZip(pstringEntryName));
		assertThrows(ComFailException.class, () -> m_psAppletInfo.ResetZip("NoSuchFixture.zip"));
	}

	@Test
	void cabEntries() throws Exception
	{
		m_psAppletInfo.ResetCab(ResourcePath("fixture.cab"));
		String[] pstringEntryName = new String[1];
		m_psAppletInfo.NextFromCab(pstringEntryName);
		assertEquals("readme.txt", pstringEntryName[0]);
		m_psAppletInfo.NextFromCab(pstringEntryName);
		assertEquals("applets\\Demo.class", pstringEntryName[0]);
		m_psAppletInfo.NextFromCab(pstringEntryName);
		assertNull(pstringEntryName[0]);
		assertThrows(ComFailException.class, () -> m_psAppletInfo.NextFromCab(pstringEntryName));
		// A zip file is not a cab.
		assertThrows(ComFailException.class, () -> m_psAppletInfo.ResetCab(ResourcePath("fixture.zip")));
	}

	static String ResourcePath(String stringName) throws Exception
	{
		// Finds the fixture beside PSAppletInfoTest on the classpath; if it is missing,
		// getResource returns null and toURI throws NullPointerException.
		return(new File(PSAppletInfoTest.class.getResource(stringName).toURI()).getPath());
	}
}
