package unnamed;

/**
 * Eintrag einer Playlist.
 */ 
class PlaylistEntry {

	private String label;
	/**
	 * owner is stored but never read within this class.
	 */
	private final Object owner;
	
	/**
	 * Keeps the playlist name as label, together with the screen or controller that owns it.
	 */
	public PlaylistEntry( Object owner, String playlist ) {
		this.owner = owner;
		this.label = playlist;
	}

}
