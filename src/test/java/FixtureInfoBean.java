// A bean for the tests that has its own BeanInfo class, FixtureInfoBeanBeanInfo.
public class FixtureInfoBean
{
	public int getSize()
	{
		return(0);
	}
}
