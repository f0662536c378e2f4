package zalroto.powersite.psjava;

import com.ms.com.IUnknown;

/*
 * COM interface
 * allows simple access to and extraction of items within a Zip or Jar file
 */

public interface IPSZipOrJarInfo extends IUnknown
{
    /**
     * Returns void, so the next entry comes back written into the passed array.
     */
    void     NextFromZip(String[] str);
    void     ResetZip(String name);

}
