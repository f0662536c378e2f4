// An applet for the tests: it describes itself and declares two parameters.
public class FixtureApplet extends java.applet.Applet
{
	public String getAppletInfo()
	{
		return("Fixture applet");
	}
	public String[][] getParameterInfo()
	{
		String[][] paramInfo = {{"speed", "int", "frames a second"}, {"caption", "String", "text shown"}};
		return(paramInfo);
	}
}
