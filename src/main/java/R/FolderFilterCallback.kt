package R

/**
 * Marks the owner of the folder filter rows; FolderViewHolder keeps the sheet under this type.
 */
interface FolderFilterCallback
