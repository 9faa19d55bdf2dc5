/*
 * Supplies a no-argument engine by handing a fresh EngineSpec to the BaseEngine constructor.
 */
package app.core;

public class DefaultEngine
	extends BaseEngine
{
	public DefaultEngine()
	{
		super(new EngineSpec());
	}
}
