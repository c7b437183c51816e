#!/usr/bin/perl
# Makes a copy of a res/ dir link with aapt 1 (framework-res API 29). Arg: res dir.
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: $0 res-dir\n";
opendir(my $dh, $res) or die "$res: $!";
remove_tree("$res/$_") for grep { /-v3\d(-|$)/ } readdir $dh;                  # 1
my (@files, %macro);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
sub slurp { local $/; open(my $h, '<', $_[0]) or die; scalar <$h> }
for my $f (grep { m{/values[^/]*/} } @files) {                                  # 2
    my $s = slurp($f); $macro{$1} = $2 while $s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
}
for my $f (@files) {
    my $s = slurp($f); my $o = $s;
    for (1 .. 5) { last unless $s =~ s{\@macro/([\w.]+)}{$macro{$1} // "\@macro/$1"}ge }   # 2
    $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\n?}{}gs;
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                     # 3
    $s =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g; # 4
    $s =~ s{\s+android:lStar="[^"]*"}{}g;
    $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;           # 5
    $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen">$2</item>}g; # 6
    $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/};                               # 7
    if ($s ne $o) { open(my $h, '>', $f) or die; print $h $s; close $h }
}
