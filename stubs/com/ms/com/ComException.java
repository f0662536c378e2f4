// Stand-in for com.ms.com.ComException, a class of Microsoft's Java VM that no registry serves.
// Only what PSAppletInfo uses: an unchecked exception that a COM method throws to fail a call.
package com.ms.com;

public class ComException extends RuntimeException
{
}
