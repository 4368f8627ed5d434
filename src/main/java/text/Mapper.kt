package text

/** Maps one element of a sequence to the iterator of the elements that stand in its place. */
class Mapper(private val block: (Any) -> Iterator<Any>) : (Any) -> Iterator<Any> {
    override fun invoke(element: Any): Iterator<Any> = block(element)
}
