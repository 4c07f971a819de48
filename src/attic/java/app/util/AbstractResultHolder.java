/*
 * Empty abstract base for ResultHolder implementations; it adds no state or behavior.
 */
package app.util;

import results.ResultHolder;

public abstract class AbstractResultHolder implements ResultHolder
{
}
