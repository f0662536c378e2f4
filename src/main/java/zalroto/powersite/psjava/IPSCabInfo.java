package zalroto.powersite.psjava;

import com.ms.com.IUnknown;

/*
 * COM interface
 * allows simple access to and extraction of items within a Cab file
 */

public interface IPSCabInfo extends IUnknown
{
    /**
     * Returns void, so the next item comes back written into the passed array.
     */
    void     NextFromCab(String[] str);
    void     ResetCab(String name);

}
