// Stand-in for com.ms.com.ComFailException, a class of Microsoft's Java VM that no registry serves.
// Only what PSAppletInfo uses: the failure that its COM methods throw.
package com.ms.com;

public class ComFailException extends ComException
{
	public ComFailException()
	{
	}
}
