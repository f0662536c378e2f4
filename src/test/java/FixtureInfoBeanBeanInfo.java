import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

// The BeanInfo class of FixtureInfoBean: it describes the bean and lists no properties, where
// introspection would find one.
public class FixtureInfoBeanBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDescriptor = new BeanDescriptor(FixtureInfoBean.class);
		beanDescriptor.setShortDescription("Described by its BeanInfo");
		return(beanDescriptor);
	}
}
