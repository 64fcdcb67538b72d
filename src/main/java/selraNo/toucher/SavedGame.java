package selraNo.toucher;

/**
 * Gson-mapped record whose JSON keys come from the SerializedName tags; equality depends only on
 * the unique name.
 */
public class SavedGame {

	// This is the SavedGame class to represent an item
	
	/**
     * SavedGame unique name
     */
    @com.google.gson.annotations.SerializedName("uniqueName")
    private String mUniqueName;

    /**
     * SavedGame data
     */
    @com.google.gson.annotations.SerializedName("data")
    private String mData = "nothing";

    /**
     * SavedGame object id 
     */
    @com.google.gson.annotations.SerializedName("id")
    private String mId;

    /**
     * Initializes a new SavedGame item
     */
    public SavedGame() {

    }

    /**
     * Initializes a new SavedGame
     *
     * @param uniqueName
     *            The item unique name
     * @param data
     *            The item data
     * @param id
     *            The item id
     */
    public SavedGame(String uniqueName, String data, String id) {
        this.setUniqueName(uniqueName);
        this.setData(data);
        this.setId(id);
    }

    /**
     * Returns null when no unique name is set.
     */
    @Override
    public String toString() {
        return getUniqueName();
    }

    /**
     * Returns the item unique name
     */
    public String getUniqueName() {
        return mUniqueName;
    }

    /**
     * Sets the item unique name
     *
     * @param uniqueName
     *            unique name to set
     */
    public final void setUniqueName(String uniqueName) {
        mUniqueName = uniqueName;
    }

    /**
     * Returns the item data
     */
    public String getData() {
        return mData;
    }

    /**
     * Sets the item data
     *
     * @param data
     *            data to set
     */
    public final void setData(String data) {
        mData = data;
    }

    /**
     * Returns the item id
     */
    public String getId() {
        return mId;
    }

    /**
     * Sets the item id
     *
     * @param id
     *            id to set
     */
    public final void setId(String id) {
        mId = id;
    }

    /**
     * Two saves with the same unique name are equal even if data or id differ; null names match
     * only null names. hashCode follows the unique name to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SavedGame)) return false;
        String otherName = ((SavedGame) o).mUniqueName;
        return mUniqueName == null ? otherName == null : mUniqueName.equals(otherName);
    }

    @Override
    public int hashCode() {
        return mUniqueName == null ? 0 : mUniqueName.hashCode();
    }
}
