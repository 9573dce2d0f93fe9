/*
 * Subclass of the androidx FileProvider that inherits all its file-sharing behaviour unchanged.
 */
package suave.eidgreetings.helper;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{

}
