// MyClassLoader.java - This creates a bogus class loader to use in the client.
// We need a mechanism to load class files so we can peer into them.
//////////////////////////////////////////////////////////////////////
 
class MyClassLoader extends ClassLoader

{
	/**
	 * The last argument is ignored, and a null name makes the class name come from the bytes
	 * themselves.
	 */
	public Class defineClass(byte[] b, int off, int len, int nIgnored)
	{
		return super.defineClass(null, b, off, len);
	}
	public Class loadClass(String name, boolean resolve)
		throws ClassNotFoundException
	{
		Class c = Class.forName(name);
		if (resolve)
			resolveClass(c);
		return(c);
	}
}
