package container

import androidx.fragment.app.Fragment

/** An empty page: put over the files screen's tabs, it clears what the container showed. */
class ContainerFragment : Fragment()
