// Stand-in for com.ms.util.cab.CabDecoder, a class of Microsoft's Java VM that no registry serves.
// Only what PSAppletInfo calls: it hands the reading of the cab file on to com.dorkbox:CabParser.
package com.ms.util.cab;

import dorkbox.cabParser.CabException;
import dorkbox.cabParser.CabParser;
import dorkbox.cabParser.DefaultCabStreamSaver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class CabDecoder
{
	protected Vector m_vectorEntryNames = new Vector();

	// Reads the cab file's header and entries from the stream; what is not a cab gives IOException.
	public CabDecoder(InputStream stream) throws IOException
	{
		try
		{
			CabParser cabParser = new CabParser(stream, new DefaultCabStreamSaver(null));
			for (int i = 0; i < cabParser.files.length; i++)
				m_vectorEntryNames.addElement(cabParser.files[i].getName());
		}
		catch (CabException e)
		{
			throw new IOException(e.getMessage());
		}
	}
	// Each element is the name of one entry, as stored in the cab file.
	public Enumeration entries()
	{
		return(m_vectorEntryNames.elements());
	}
}
