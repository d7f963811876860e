package unnamed;

/**
 * Eintrag einer Playlist.
 */ 
class PlaylistEntry2 {

	private String label;
	private final Object owner;
	
	/**
	 * Keeps the playlist name as label, together with the screen or controller that owns it.
	 */
	public PlaylistEntry2( Object owner, String playlist ) {
		this.owner = owner;
		this.label = playlist;
	}

}
