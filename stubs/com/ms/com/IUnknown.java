// Stand-in for com.ms.com.IUnknown, an interface of Microsoft's Java VM that no registry serves.
// The COM interfaces extend it; it declares nothing.
package com.ms.com;

public interface IUnknown
{
}
