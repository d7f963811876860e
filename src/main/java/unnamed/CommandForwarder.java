package unnamed;

/**
 * Adapter, um Commands einfach weitergeben zu können.
 */
class CommandForwarder implements CommandHandler	{
	
	private final ScreenEvent listener;

	CommandForwarder( ScreenEvent listener ) {
		this.listener = listener;
	}
	
	/**
	 * The screen argument is ignored; only the command reaches the listener.
	 */
	public void commandAction( Command cmd, Screen scr ) {
		this.listener.handleCommand( cmd );		
	}
}
