import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

// A bean for the tests: a bound property, a write-only one, an indexed-only one, and an add and
// remove listener pair.
public class FixtureBean
{
	protected PropertyChangeSupport m_changeSupport = new PropertyChangeSupport(this);
	protected String m_stringTitle;

	public String getTitle()
	{
		return(m_stringTitle);
	}
	public void setTitle(String stringTitle)
	{
		String stringOldTitle = m_stringTitle;
		m_stringTitle = stringTitle;
		m_changeSupport.firePropertyChange("title", stringOldTitle, stringTitle);
	}
	public void setSecret(String stringSecret)
	{
	}
	public String getItem(int nIndex)
	{
		return(m_stringTitle);
	}
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_changeSupport.removePropertyChangeListener(listener);
	}
}
